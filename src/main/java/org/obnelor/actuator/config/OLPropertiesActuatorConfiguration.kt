/*
 * Wires the environment and properties feature. Each service takes the ApplicationContext, and
 * each endpoint or controller wraps exactly one service, giving three independent chains.
 */
package org.obnelor.actuator.config

import org.obnelor.actuator.controllers.PropertiesController
import org.obnelor.actuator.endpoint.EnvClasspathEndpoint
import org.obnelor.actuator.endpoint.EnvEndpoint
import org.obnelor.actuator.properties.OLActuatorProperties
import org.obnelor.actuator.services.EnvClasspathService
import org.obnelor.actuator.services.EnvService
import org.obnelor.actuator.services.PropertiesService
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty
import org.springframework.context.ApplicationContext
import org.springframework.context.annotation.Bean
import org.springframework.context.annotation.Configuration

/**
 * The whole group is on unless the feature property is set to a value other than "true".
 */
@Configuration
@ConditionalOnProperty(value = [OLActuatorProperties.ENABLED_FEATURE_PROPERTIES_PROPERTY], havingValue = "true", matchIfMissing = true)
class OLPropertiesActuatorConfiguration {

    /**
     * The classpath-file service backs the endpoint with the ENV_CLASSPATH_ENDPOINT id.
     */
    @Bean
    fun envClasspathService(applicationContext: ApplicationContext) = EnvClasspathService(applicationContext)

    @Bean
    fun envClasspathEndpoint(envClasspathService: EnvClasspathService) = EnvClasspathEndpoint(envClasspathService)


    /**
     * Single-property lookups are served through EnvEndpoint.
     */
    @Bean
    fun envService(applicationContext: ApplicationContext) = EnvService(applicationContext)

    @Bean
    fun envEndpoint(envService: EnvService) = EnvEndpoint(envService)

    /**
     * PropertiesController is exposed through its own controller instead of an actuator endpoint.
     */
    @Bean
    fun propertiesService(applicationContext: ApplicationContext) = PropertiesService(applicationContext)

    @Bean
    fun propertiesController(propertiesService: PropertiesService) = PropertiesController(propertiesService)

}
