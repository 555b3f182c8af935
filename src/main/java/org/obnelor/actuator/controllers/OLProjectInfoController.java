/*
 * Exposes one read-only JSON endpoint that passes the SDK summary list from the injected
 * ProjectInfoService straight to the caller, with no filtering or reshaping.
 */
package org.obnelor.actuator.controllers;

import java.util.List;

import org.obnelor.actuator.services.ProjectInfoService;
import org.obnelor.core.dto.SdkDetails;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController("olProjectInfoController")
@RequestMapping(path = "/ol/actuator/project-info", produces = MediaType.APPLICATION_JSON_VALUE)
public class OLProjectInfoController {

    private final ProjectInfoService projectInfoService;

    /**
     * Serves GET /ol/actuator/project-info/sdks, and the returned list becomes the JSON array
     * body, so an empty list yields [].
     */
    @GetMapping(path = "/sdks")
    public List<SdkDetails> getSdksDetails() {
        return projectInfoService.sdksDetails();
    }

    public OLProjectInfoController(ProjectInfoService projectInfoService) {
        this.projectInfoService = projectInfoService;
    }
}
