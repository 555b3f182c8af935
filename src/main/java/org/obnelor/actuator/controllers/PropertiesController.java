/*
 * Gives HTTP access to configuration files on the classpath: one endpoint lists their names and
 * the other returns one file's text. Both delegate to PropertiesService, which rejects names
 * outside its own listing.
 */
package org.obnelor.actuator.controllers;

import java.io.IOException;
import java.util.List;

import org.obnelor.actuator.services.PropertiesService;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/ol/actuator/properties")
public class PropertiesController {

    private final PropertiesService propertiesService;

    @GetMapping(produces = MediaType.APPLICATION_JSON_VALUE)
    public List<String> getPropertiesFiles() throws IOException {
        return propertiesService.getConfigurationFilesName();
    }

    /**
     * The path pattern splits the name at a dot and the handler joins the parts again, so GET
     * /ol/actuator/properties/application.yml asks for "application.yml". Unlike the listing, this
     * handler forces no JSON media type on the text.
     */
    @GetMapping(path = "/{fileName}.{extension}")
    public Object getPropertiesFiles(@PathVariable("fileName") String fileName, @PathVariable("extension") String extension)
            throws IOException {
        return propertiesService.getConfigurationFileByName(fileName + "." + extension);
    }

    public PropertiesController(PropertiesService propertiesService) {
        this.propertiesService = propertiesService;
    }
}
