/*
 * Starts ExampleApplication on a random port and checks the actuator library over HTTP, comparing
 * each actuator or /ol route with a fixed expectation. Two tests bypass that server: one builds a
 * jar and calls the classpath endpoint directly, the other starts separate non-web contexts to see
 * which beans each switch keeps.
 */
package org.obnelor.actuator.example

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import org.obnelor.actuator.controllers.OLProjectInfoController
import org.obnelor.actuator.controllers.PropertiesController
import org.obnelor.actuator.endpoint.EnvClasspathEndpoint
import org.obnelor.actuator.endpoint.EnvEndpoint
import org.obnelor.actuator.endpoint.ProjectInfoEndpoint
import org.obnelor.actuator.properties.OLActuatorProperties
import org.obnelor.actuator.services.ApiMetricsProvider
import org.obnelor.actuator.services.EnvClasspathService
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.boot.WebApplicationType
import org.springframework.boot.builder.SpringApplicationBuilder
import org.springframework.boot.test.context.SpringBootTest
import org.springframework.boot.test.web.client.TestRestTemplate
import org.springframework.context.support.GenericApplicationContext
import org.springframework.core.io.ClassPathResource
import java.net.URL
import java.net.URLClassLoader
import java.nio.file.Files
import java.nio.file.Path
import java.util.jar.JarEntry
import java.util.jar.JarOutputStream

/**
 * The extra property gives the env test a password key to read back through /actuator/olenv.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = ["example.password=hunter2"])
class OLActuatorTest(@Autowired val rest: TestRestTemplate) {

    /**
     * Expected project info: the array order matters, since JsonNode equality compares array
     * elements in order, while object fields may come in any order.
     */
    private val sdks = ObjectMapper().readTree(
        """[{"orchestratedKey":"db","backendSolution":"DB","entitiesCount":3},
            {"orchestratedKey":"rpc","backendSolution":"RPC","entitiesCount":1}]"""
    )
    /**
     * Read from the test classpath, so the file routes must return exactly this text.
     */
    private val applicationYml = ClassPathResource("application.yml").getContentAsString(Charsets.UTF_8)

    private fun json(path: String) = rest.getForObject(path, JsonNode::class.java)
    private fun status(path: String) = rest.getForEntity(path, String::class.java).statusCode.value()
    private fun gauge(name: String) = json("/actuator/metrics/$name")

    /**
     * Shared by the olenvclasspath and properties routes: the listing must hold only
     * application.yml, that file must come back whole, and the unlisted logback.xml must fail with
     * 500.
     */
    private fun assertListsAndReadsOnlyRootFiles(path: String) {
        assertEquals(listOf("application.yml"), json(path).map { it.asText() })
        assertEquals(applicationYml, rest.getForObject("$path/application.yml", String::class.java))
        assertEquals(500, status("$path/logback.xml"))
    }

    @Test
    fun `olenvclasspath lists the root configuration files and reads only those`() =
        assertListsAndReadsOnlyRootFiles("/actuator/olenvclasspath")

    @Test
    fun `olenvclasspath reads a root file from a packaged jar`(@TempDir dir: Path) {
        val jar = dir.resolve("app.jar")
        // The directory entry comes before the file, and the loader's only URL points at classes/
        // inside the jar, so application.yml is a root resource reached through a jar URL rather
        // than a file path.
        JarOutputStream(Files.newOutputStream(jar)).use { out ->
            out.putNextEntry(JarEntry("classes/"))
            out.putNextEntry(JarEntry("classes/application.yml"))
            out.write(applicationYml.toByteArray())
        }
        // A null parent keeps the test classpath's own application.yml out of reach, so the
        // service can only find the copy inside the jar.
        URLClassLoader(arrayOf(URL("jar:${jar.toUri()}!/classes/")), null).use { loader ->
            val service = EnvClasspathService(GenericApplicationContext().apply { classLoader = loader })
            assertEquals(applicationYml, EnvClasspathEndpoint(service).configurationFileByName("application.yml"))
        }
    }

    @Test
    fun `olenv gives a property's value, masks a secret and 404 for an unknown one`() {
        assertEquals("example", rest.getForObject("/actuator/olenv/spring.application.name", String::class.java))
        assertEquals("******", rest.getForObject("/actuator/olenv/example.password", String::class.java))
        assertEquals(404, status("/actuator/olenv/no.such.property"))
    }

    @Test
    fun `project info counts an entity under every SDK whose base package prefixes it`() {
        // Both routes must return the same SDK array.
        assertEquals(sdks, json("/actuator/olprojectinfo"))
        assertEquals(sdks, json("/ol/actuator/project-info/sdks"))
    }

    @Test
    fun `properties routes list and read the root configuration files only`() =
        assertListsAndReadsOnlyRootFiles("/ol/actuator/properties")

    @Test
    fun `gauges count the entities by SDK and the api routes only`() {
        // The total is 4, the sum of db's 3 and rpc's 1, not the number of registered classes.
        assertEquals(4.0, gauge("ol.sdk.all.entities.count")["measurements"][0]["value"].asDouble())
        val db = gauge("ol.sdk.db.entities.count")
        assertEquals(3.0, db["measurements"][0]["value"].asDouble())
        assertEquals("DB", db["availableTags"][0]["values"][0].asText())
        assertEquals(1.0, gauge("ol.sdk.rpc.entities.count")["measurements"][0]["value"].asDouble())
        // Counts 2, the customers and accounts handlers; actuator and /ol routes are left out.
        assertEquals(2.0, gauge("ol.api.count")["measurements"][0]["value"].asDouble())
    }

    @Test
    fun `switches leave out the whole library or one feature`() {
        val properties = listOf(EnvClasspathEndpoint::class.java, EnvEndpoint::class.java, PropertiesController::class.java)
        val projectInfo = listOf(ProjectInfoEndpoint::class.java, OLProjectInfoController::class.java, ApiMetricsProvider::class.java)
        // Each call starts a fresh non-web context with one property set, lists which of the
        // library's beans it holds in list order, then closes it.
        fun beans(setting: String) = SpringApplicationBuilder(ExampleApplication::class.java)
            .web(WebApplicationType.NONE).properties(setting).run().use { context ->
                (properties + projectInfo + OLActuatorProperties::class.java).filter { context.getBeanNamesForType(it).isNotEmpty() }
            }
        // Switching the library off removes every listed bean, its properties bean included.
        assertEquals(emptyList<Class<*>>(), beans("ol.actuator.enabled=false"))
        // Switching off one feature removes only that feature's beans; OLActuatorProperties stays
        // while the library is on.
        assertEquals(projectInfo + OLActuatorProperties::class.java, beans("ol.actuator.enabled-features.properties=false"))
        assertEquals(properties + OLActuatorProperties::class.java, beans("ol.actuator.enabled-features.project-info=false"))
    }
}
