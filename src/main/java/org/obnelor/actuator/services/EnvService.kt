package org.obnelor.actuator.services

import org.springframework.context.ApplicationContext

class EnvService(private val applicationContext: ApplicationContext) {
    /**
     * Looks the key up across all property sources and returns null when no source has it.
     */
    fun getProperty(property: String): String? {
        return applicationContext.environment.getProperty(property)
    }
}
