/*
 * Spring configuration that pulls in the actuator setup by importing OLActuatorConfiguration.
 */
package org.obnelor.actuator

import org.obnelor.actuator.config.OLActuatorConfiguration
import org.springframework.context.annotation.Configuration
import org.springframework.context.annotation.Import

@Configuration
@Import(OLActuatorConfiguration::class)
class OLActuatorAutoConfiguration
