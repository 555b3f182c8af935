package org.obnelor.actuator.services

import org.springframework.boot.actuate.endpoint.SanitizableData
import org.springframework.boot.actuate.endpoint.SanitizingFunction
import org.springframework.context.ApplicationContext

class EnvService(private val applicationContext: ApplicationContext) {
    /**
     * Looks the key up across all property sources and returns null when no source has it. The value of a key that
     * likely holds a secret (a password, secret, key, token or credentials) is masked.
     */
    fun getProperty(property: String): String? {
        return applicationContext.environment.getProperty(property)?.let { value ->
            SanitizingFunction.sanitizeValue().ifLikelySensitive()
                .applyUnlessFiltered(SanitizableData(null, property, value)).value.toString()
        }
    }
}
