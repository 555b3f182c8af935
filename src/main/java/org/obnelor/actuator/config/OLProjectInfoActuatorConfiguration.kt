/*
 * Builds the project-info feature. It creates one ProjectInfoService and hands it to the actuator
 * endpoint, the controller and the meter registry customizer, so all three read the same SDK
 * details. The customizer registers one total gauge and one gauge per SDK.
 */
package org.obnelor.actuator.config

import io.micrometer.core.instrument.Gauge
import io.micrometer.core.instrument.MeterRegistry
import org.obnelor.actuator.controllers.OLProjectInfoController
import org.obnelor.actuator.endpoint.ProjectInfoEndpoint
import org.obnelor.actuator.properties.OLActuatorProperties
import org.obnelor.actuator.services.ApiMetricsProvider
import org.obnelor.actuator.services.ProjectInfoService
import org.obnelor.core.dto.SdkDetails
import org.obnelor.core.registry.EntitiesRegistry
import org.obnelor.impl.properties.MockProperties
import org.obnelor.impl.properties.OLCommonProperties
import org.obnelor.impl.properties.ProjectProperties
import org.obnelor.impl.properties.SdkProperties
import org.springframework.boot.actuate.autoconfigure.metrics.MeterRegistryCustomizer
import org.springframework.boot.actuate.web.mappings.MappingDescriptionProvider
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty
import org.springframework.context.ApplicationContext
import org.springframework.context.annotation.Bean
import org.springframework.context.annotation.Configuration

/**
 * Active only when OLCommonProperties is on the classpath, and when the feature property is absent
 * or equals "true"; any other value disables every bean here.
 */
@Configuration
@ConditionalOnClass(OLCommonProperties::class)
@ConditionalOnProperty(value = [OLActuatorProperties.ENABLED_FEATURE_PROJECT_INFO_PROPERTY], havingValue = "true", matchIfMissing = true)
class OLProjectInfoActuatorConfiguration {

    /**
     * Spring supplies every matching ProjectProperties bean as the list and every
     * MappingDescriptionProvider as the collection, so an empty context yields empty inputs
     * instead of a failure.
     */
    @Bean
    fun projectInfoService(
        projectsProperties: List<ProjectProperties<SdkProperties<MockProperties>>>,
        entitiesRegistry: EntitiesRegistry,
        applicationContext: ApplicationContext,
        descriptionProviders: Collection<MappingDescriptionProvider>
    ) = ProjectInfoService(projectsProperties, entitiesRegistry, applicationContext, descriptionProviders)

    @Bean
    fun sdkEntityMetricsProvider(projectInfoService: ProjectInfoService): MeterRegistryCustomizer<MeterRegistry> {

        return object : MeterRegistryCustomizer<MeterRegistry> {
            override fun customize(meterRegistry: MeterRegistry) {

                // Micrometer calls this function on each read, so the total reflects the current
                // sdksDetails(); with counts 3 and 5 it reports 8.0, and with no SDKs it reports
                // 0.0.
                Gauge.builder(
                    "ol.sdk.all.entities.count",
                    projectInfoService
                ) { projectInfoService ->
                    projectInfoService.sdksDetails().fold(0.0) { acc: Double, sdkDetails: SdkDetails ->
                        acc + sdkDetails.entitiesCount
                    }
                }
                    .description("sum of all entities exist in project context")
                    .register(meterRegistry)

                // The per-SDK gauges are fixed to the SDKs returned when the registry is
                // customized; SDKs that appear later get no gauge of their own.
                for (sdk in projectInfoService.sdksDetails()) {
                    val name = sdk.orchestratedKey

                    // The SDK's orchestratedKey is part of the meter name, and backendSolution is
                    // the sdkType tag; the value comes from the SdkDetails object captured at
                    // registration.
                    Gauge.builder(
                        "ol.sdk.${name}.entities.count",
                        sdk
                    ) { _ -> sdk.entitiesCount.toDouble() }
                        .description("number of entities exist in ${name} project context")
                        .tag("sdkType", sdk.backendSolution.name)
                        .register(meterRegistry)

                }
            }
        }
    }


    @Bean
    fun projectInfoEndpoint(projectInfoService: ProjectInfoService) = ProjectInfoEndpoint(projectInfoService)

    @Bean
    fun olProjectInfoController(projectInfoService: ProjectInfoService) = OLProjectInfoController(projectInfoService)


    @Bean
    fun apiMetricsProvider() = ApiMetricsProvider()
}
