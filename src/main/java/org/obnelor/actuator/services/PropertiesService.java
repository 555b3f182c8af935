/*
 * Lists and reads the .yml and .properties files at the classpath root through the application
 * context's resource resolver. Reading a file first re-runs the listing and refuses any name
 * absent from it, so only those root-level files can be returned.
 */
package org.obnelor.actuator.services;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.springframework.context.ApplicationContext;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.ResourcePatternResolver;
import org.springframework.util.Assert;

public class PropertiesService {

    private final ApplicationContext applicationContext;

    public List<String> getConfigurationFilesName() throws IOException {
        // YAML names come before .properties names, and the list is neither sorted nor
        // de-duplicated.
        return Stream.concat(getFilenamesByPattern(ResourcePatternResolver.CLASSPATH_URL_PREFIX + "*.yml").stream(),
                getFilenamesByPattern(ResourcePatternResolver.CLASSPATH_URL_PREFIX + "*.properties").stream()).collect(
                        Collectors.toList());
    }

    private List<String> getFilenamesByPattern(String pattern) throws IOException {
        return Arrays.stream(applicationContext.getResources(pattern)).map(Resource::getFilename).collect(Collectors.toList());
    }

    public String getConfigurationFileByName(String name)throws IOException {
        // Listed names are bare file names, so a null name, an unlisted name or one with a
        // directory part such as conf/app.yml makes Assert.isTrue throw IllegalArgumentException
        // with this message.
        Assert.isTrue(name != null && getConfigurationFilesName().contains(name),
                MessageFormat.format("Resource with name {0} does not exist", name));
        Resource resource = applicationContext.getResource(ResourcePatternResolver.CLASSPATH_URL_PREFIX + name);
        Assert.isTrue(resource.exists(), MessageFormat.format("Resource with name {0} does not exist", name));
        // The content is decoded as UTF-8 whatever encoding the file itself uses.
        return resource.getContentAsString(StandardCharsets.UTF_8);
    }

    public PropertiesService(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }
}
