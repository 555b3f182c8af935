package org.obnelor.actuator.controllers;

import java.util.List;

import org.obnelor.actuator.services.OLProjectInfoService;
import org.obnelor.core.dto.SdkDetails;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController("olProjectInfoController")
@RequestMapping(path = "/ol/actuator/project-info", produces = MediaType.APPLICATION_JSON_VALUE)
public class OLProjectInfoController {

    private final OLProjectInfoService olProjectInfoService;

    @GetMapping(path = "/sdks")
    public List<SdkDetails> getSdksDetails() {
        return olProjectInfoService.getSdksDetails();
    }

    public OLProjectInfoController(OLProjectInfoService olProjectInfoService) {
        this.olProjectInfoService = olProjectInfoService;
    }
}
