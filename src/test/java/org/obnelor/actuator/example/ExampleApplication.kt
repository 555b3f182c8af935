/*
 * Boots the application context that the actuator tests query and supplies the SDK settings and
 * entity classes the library reads; the test expects its route gauge to count exactly the two /api
 * handlers below.
 */
package org.obnelor.actuator.example

import org.obnelor.actuator.example.rpc.Transfer
import org.obnelor.core.registry.EntitiesRegistry
import org.obnelor.impl.properties.MockProperties
import org.obnelor.impl.properties.ProjectProperties
import org.obnelor.impl.properties.SdkProperties
import org.springframework.boot.autoconfigure.SpringBootApplication
import org.springframework.boot.context.properties.ConfigurationProperties
import org.springframework.boot.runApplication
import org.springframework.context.annotation.Bean
import org.springframework.web.bind.annotation.GetMapping
import org.springframework.web.bind.annotation.RequestMapping
import org.springframework.web.bind.annotation.RestController

/**
 * An example host: it creates the SDK beans that the actuator library reads and has two /api routes, one of them
 * for any HTTP method.
 */
@SpringBootApplication
@RestController
class ExampleApplication {

    /**
     * Bound from `ol.project.<key>...` keys; the tests expect two SDKs, db on the DB backend and
     * rpc on the RPC backend.
     */
    @Bean
    @ConfigurationProperties(prefix = "ol")
    fun projectProperties() = ProjectProperties<SdkProperties<MockProperties>>()

    /**
     * Three classes are registered, but the test expects counts of 3 for db and 1 for rpc, summing
     * to 4, so at least one class counts under both SDKs.
     */
    @Bean
    fun entitiesRegistry() = EntitiesRegistry(listOf(Customer::class.java, Account::class.java, Transfer::class.java))

    @GetMapping("/api/customers")
    fun customers() = listOf("Ada", "Grace")

    @RequestMapping("/api/accounts")
    fun accounts() = listOf("checking")
}

class Customer

class Account

fun main(args: Array<String>) {
    runApplication<ExampleApplication>(*args)
}
