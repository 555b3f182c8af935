package org.obnelor.actuator.services

import io.micrometer.core.instrument.Gauge
import io.micrometer.core.instrument.MeterRegistry
import mu.KotlinLogging
import org.springframework.boot.context.event.ApplicationReadyEvent
import org.springframework.context.ApplicationListener
import org.springframework.context.support.GenericApplicationContext

/**
 * Registers the ol.api.count gauge once the application is ready.
 */
class ApiMetricsProvider : ApplicationListener<ApplicationReadyEvent> {
    override fun onApplicationEvent(event: ApplicationReadyEvent) {
        val applicationContext = event.applicationContext
        val environment = applicationContext.environment

        // Check if "bootstrap" property source is present and return if true
        if (environment.propertySources.contains(BOOTSTRAP_PROPERTY_SOURCE_NAME)) {
            // A context that carries the bootstrap property source gets no gauge.
            return
        }

        // Check if applicationContext is a GenericApplicationContext
        if (applicationContext is GenericApplicationContext) {
            // Retrieve ProjectInfoService from the application context
            val projectInfoService: ProjectInfoService = applicationContext.getBean(ProjectInfoService::class.java)

            // Retrieve MeterRegistry from the application context
            val meterRegistry: MeterRegistry = applicationContext.getBean(MeterRegistry::class.java)
            // The gauge keeps projectInfoService and calls restApiDetails() again on every read,
            // so the count follows the current mappings.
            log.debug { "adding API metrics to openlegacy actuator" }

            // Add a gauge to the meter registry
            Gauge.builder("ol.api.count", projectInfoService, { service ->
                service.restApiDetails().size.toDouble()
            })
                .description("sum of all openlegacy APIs exist in the application")
                .register(meterRegistry)
        } else {
            // The beans are only looked up on a GenericApplicationContext, so other context types
            // get no gauge.
            log.debug { "could not get API metrics" }
        }
    }

    companion object {
        private val log = KotlinLogging.logger {}

        // Constant for the bootstrap property source name
        const val BOOTSTRAP_PROPERTY_SOURCE_NAME = "bootstrap"
    }
}
