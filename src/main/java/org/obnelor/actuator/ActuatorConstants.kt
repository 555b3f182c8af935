/*
 * Endpoint ids under which the actuator endpoints are registered.
 */
package org.obnelor.actuator

object ActuatorConstants {
    const val ENV_CLASSPATH_ENDPOINT = "olenvclasspath"

    const val PROJECT_INFO_ENDPOINT = "olprojectinfo"

    const val ENV_ENDPOINT = "olenv";
}
