/*
 * Gathers facts about the running application: per-SDK details from the configured project
 * properties, and the /api endpoints taken from the actuator's dispatcher-servlet mapping
 * descriptions. Entity counts come from matching the qualified names of registered entities
 * against each SDK's base packages through belongToPackage. ApiMetricsProvider reads
 * restApiDetails to feed its gauge.
 */
package org.obnelor.actuator.services

import org.obnelor.core.dto.SdkDetails
import org.obnelor.core.registry.EntitiesRegistry
import org.obnelor.impl.properties.MockProperties
import org.obnelor.impl.properties.ProjectProperties
import org.obnelor.impl.properties.SdkProperties
import org.springframework.boot.actuate.web.mappings.MappingDescriptionProvider
import org.springframework.boot.actuate.web.mappings.servlet.DispatcherServletsMappingDescriptionProvider
import org.springframework.context.ApplicationContext

class ProjectInfoService(
    private val projectsProperties: List<ProjectProperties<out SdkProperties<out MockProperties>>>,
    private val entitiesRegistry: EntitiesRegistry,
    private val applicationContext: ApplicationContext,
    private val descriptionProviders: Collection<MappingDescriptionProvider>
) {
    /**
     * Builds one SdkDetails for each SDK key of every project, with its backend solution and the
     * number of registered entities inside its base packages; the entity list is fetched once and
     * reused for every SDK.
     */
    fun sdksDetails(): List<SdkDetails> {
        val entitiesDefinition = entitiesRegistry.getEntities()
        // A project with no SDK entries adds nothing, and an empty project list yields an empty
        // result.
        return projectsProperties.flatMap { projectProperties ->
            projectProperties.project.map { (key, sdkProperties) ->
                SdkDetails(
                    key,
                    sdkProperties.backendSolution(),
                    numberOfEntities = entitiesDefinition.filter { entityDefinition ->
                        belongToPackage(
                            entityPath = entityDefinition.qualifiedName,
                            packages = sdkProperties.basePackages
                        )
                    }.size
                )
            }
        }
    }

    /**
     * Keeps only dispatcher-servlet mappings that have some pattern starting with /api. Each one
     * reports its first pattern and first method (null when it takes any method), even when the /api pattern is a
     * later one.
     */
    fun restApiDetails(): List<ApiDetails> = descriptionProviders.filterIsInstance<DispatcherServletsMappingDescriptionProvider>()
        .flatMap { descriptionProvider ->
            descriptionProvider.describeMappings(applicationContext).values.flatMap { dispatcherServlet ->
                dispatcherServlet.filter { mappingDescription ->
                    mappingDescription.details?.requestMappingConditions?.patterns?.find { pattern ->
                        pattern.startsWith(
                            "/api"
                        )
                    } != null
                }.map { mappingDescription ->
                    ApiDetails(
                        apiPath = mappingDescription.details.requestMappingConditions.patterns.first(),
                        apiMethod = mappingDescription.details.requestMappingConditions.methods.firstOrNull()?.name
                    )
                }
            }
        }

    /**
     * This is a plain string prefix test with no dot boundary, so entity com.acme.orders.Order
     * matches base package com.acme.order as well as com.acme.orders; an empty package list
     * matches nothing.
     */
    private fun belongToPackage(entityPath: String, packages: List<String>) =
        packages.find { basePackage -> entityPath.startsWith(basePackage) } != null
}
