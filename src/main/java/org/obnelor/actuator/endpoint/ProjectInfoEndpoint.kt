/*
 * Actuator endpoint that exposes the SDK details from ProjectInfoService as JSON.
 */
package org.obnelor.actuator.endpoint

import org.obnelor.actuator.ActuatorConstants
import org.obnelor.actuator.services.ProjectInfoService
import org.obnelor.core.dto.SdkDetails
import org.springframework.boot.actuate.endpoint.annotation.Endpoint
import org.springframework.boot.actuate.endpoint.annotation.ReadOperation

@Endpoint(id = ActuatorConstants.PROJECT_INFO_ENDPOINT)
class ProjectInfoEndpoint(private val projectInfoService: ProjectInfoService) {

    /**
     * Each call queries the service afresh, so the result is never cached here.
     */
    @ReadOperation(produces = ["application/json"])
    fun sdkDetails(): List<SdkDetails> {
        return projectInfoService.sdksDetails()
    }

}
