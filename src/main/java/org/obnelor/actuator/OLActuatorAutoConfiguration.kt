package org.obnelor.actuator

import org.obnelor.actuator.config.OLProjectInfoActuatorConfiguration
import org.obnelor.actuator.config.OLPropertiesActuatorConfiguration
import org.springframework.context.annotation.Configuration
import org.springframework.context.annotation.Import

@Configuration
@Import(OLProjectInfoActuatorConfiguration::class, OLPropertiesActuatorConfiguration::class)
class OLActuatorAutoConfiguration
