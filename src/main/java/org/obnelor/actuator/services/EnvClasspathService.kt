package org.obnelor.actuator.services

import org.springframework.context.ApplicationContext

class EnvClasspathService(private val applicationContext: ApplicationContext) {
    /**
     * Retrieve the names of configuration files in the classpath.
     *
     * @return a list of configuration file names
     */
    fun configurationFilesNames(): List<String> {
        // Only files at the classpath root are listed. The union drops repeats, so an
        // application.yml found in two jars is listed once.
        return getFilenamesByPattern("classpath:*.yml").union(getFilenamesByPattern("classpath:*.properties")).toList()
    }

    private fun getFilenamesByPattern(pattern: String): List<String> = applicationContext
        .getResources(pattern).mapNotNull { resource ->
            resource.filename
        }

    fun configurationFileByName(name: String): String {
        // The name must be one of the listed root files. The content is read from the resource's
        // stream, so entries inside a jar are read too.
        return name.takeIf { it in configurationFilesNames() }
            ?.let { applicationContext.getResource("classpath:$it") }
            ?.takeIf { it.exists() }
            ?.getContentAsString(Charsets.UTF_8) ?: throw IllegalStateException("Resource with name {$name} does not exist")
    }
}
