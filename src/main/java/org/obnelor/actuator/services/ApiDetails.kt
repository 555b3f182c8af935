package org.obnelor.actuator.services

/**
 * One /api endpoint, holding its first path pattern and its first HTTP method name (null when it takes any method).
 */
data class ApiDetails(
    val apiPath: String,
    val apiMethod: String?
)
