/*
 * Actuator endpoint that lists configuration file names and returns one file's text. Both calls go
 * to EnvClasspathService.
 */
package org.obnelor.actuator.endpoint

import org.obnelor.actuator.ActuatorConstants
import org.obnelor.actuator.services.EnvClasspathService
import org.springframework.boot.actuate.endpoint.annotation.Endpoint
import org.springframework.boot.actuate.endpoint.annotation.ReadOperation
import org.springframework.boot.actuate.endpoint.annotation.Selector

@Endpoint(id = ActuatorConstants.ENV_CLASSPATH_ENDPOINT)
class EnvClasspathEndpoint(private val envClasspathService: EnvClasspathService) {

    /**
     * Without a path segment the endpoint returns the list of names as JSON.
     */
    @ReadOperation(produces = ["application/json"])
    fun configurationFilesNames(): List<String> {
        return envClasspathService.configurationFilesNames()
    }

    /**
     * With a path segment, that segment is bound as fileName and the file content is returned as
     * plain text.
     */
    @ReadOperation(produces = ["text/plain"])
    fun configurationFileByName(@Selector fileName: String): String {
        return envClasspathService.configurationFileByName(fileName);
    }
}
