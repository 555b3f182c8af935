package org.obnelor.actuator.config

import org.obnelor.actuator.endpoint.EnvClasspathEndpoint
import org.obnelor.actuator.endpoint.EnvEndpoint
import org.obnelor.actuator.services.EnvClasspathService
import org.obnelor.actuator.services.EnvService
import org.springframework.context.ApplicationContext
import org.springframework.context.annotation.Bean
import org.springframework.context.annotation.Configuration

@Configuration
class OLPropertiesActuatorConfiguration {

    @Bean
    fun envClasspathService(applicationContext: ApplicationContext) = EnvClasspathService(applicationContext)

    @Bean
    fun envClasspathEndpoint(envClasspathService: EnvClasspathService) = EnvClasspathEndpoint(envClasspathService)


    @Bean
    fun envService(applicationContext: ApplicationContext) = EnvService(applicationContext)

    @Bean
    fun envEndpoint(envService: EnvService) = EnvEndpoint(envService)

}
