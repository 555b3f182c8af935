/*
 * Registers, once the application is ready, a Micrometer gauge named ol.api.count that reports how
 * many /api endpoints ProjectInfoService finds. Both beans are fetched from the ready context
 * instead of being injected.
 */
package org.obnelor.actuator.services

import io.micrometer.core.instrument.Gauge
import io.micrometer.core.instrument.MeterRegistry
import mu.KotlinLogging
import org.springframework.boot.context.event.ApplicationReadyEvent
import org.springframework.context.ApplicationListener
import org.springframework.context.support.GenericApplicationContext

class ApiMetricsProvider : ApplicationListener<ApplicationReadyEvent> {
    override fun onApplicationEvent(event: ApplicationReadyEvent) {
        val applicationContext = event.applicationContext

        // A context whose environment holds the bootstrap property source is skipped, so such a
        // context adds no gauge.
        if (applicationContext.environment.propertySources.contains(BOOTSTRAP_PROPERTY_SOURCE_NAME)) {
            return
        }

        if (applicationContext is GenericApplicationContext) {
            val projectInfoService: ProjectInfoService = applicationContext.getBean(ProjectInfoService::class.java)

            val meterRegistry: MeterRegistry = applicationContext.getBean(MeterRegistry::class.java)
            log.debug { "adding API metrics to openlegacy actuator" }

            // The gauge calls restApiDetails on every read, so the count follows the current
            // mappings; with three /api mappings it reads 3.0.
            Gauge.builder("ol.api.count", projectInfoService, { service ->
                service.restApiDetails().size.toDouble()
            })
                .description("sum of all openlegacy APIs exist in the application")
                .register(meterRegistry)
        } else {
            log.debug { "could not get API metrics" }
        }
    }

    companion object {
        private val log = KotlinLogging.logger {}

        const val BOOTSTRAP_PROPERTY_SOURCE_NAME = "bootstrap"
    }
}
