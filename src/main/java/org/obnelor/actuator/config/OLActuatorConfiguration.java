/*
 * Turns the actuator on unless ol.actuator.enabled is set to something other than true, and a
 * missing property counts as enabled. When active, it imports the properties and project-info
 * configurations and registers the settings object.
 */
package org.obnelor.actuator.config;

import org.obnelor.actuator.properties.OLActuatorProperties;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

@Configuration
@ConditionalOnProperty(value = OLActuatorProperties.ENABLED_PROPERTY, havingValue = "true", matchIfMissing = true)
@Import({ OLPropertiesActuatorConfiguration.class, OLProjectInfoActuatorConfiguration.class })
public class OLActuatorConfiguration {

    @Bean
    public OLActuatorProperties olActuatorProperties() {
        return new OLActuatorProperties();
    }

}
