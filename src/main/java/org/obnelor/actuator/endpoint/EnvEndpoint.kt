/*
 * Actuator endpoint that looks up one environment property through EnvService.
 */
package org.obnelor.actuator.endpoint

import org.obnelor.actuator.ActuatorConstants
import org.obnelor.actuator.services.EnvService
import org.springframework.boot.actuate.endpoint.annotation.Endpoint
import org.springframework.boot.actuate.endpoint.annotation.ReadOperation
import org.springframework.boot.actuate.endpoint.annotation.Selector

@Endpoint(id = ActuatorConstants.ENV_ENDPOINT)
class EnvEndpoint(private val envService: EnvService) {
    /**
     * The property name comes from the path segment; a null result is returned as is, and Actuator
     * answers null with 404.
     */
    @ReadOperation(produces = ["application/json"])
    fun propertyValue(@Selector property: String): String? {
        return envService.getProperty(property)
    }

}
