// Stand-in for the obnelor SDK, which can't be had here: only the members this library calls.
package org.obnelor.impl.properties

import org.obnelor.core.dto.BackendSolution

/** The SDKs of a project by key, bound from `ol.project.<key>...` when the bean is bound with prefix `ol`. */
class ProjectProperties<T> {
    var project: MutableMap<String, T> = mutableMapOf()
}

/** One SDK's settings: the packages that hold its entities and its backend solution. */
class SdkProperties<M : MockProperties> {
    var basePackages: List<String> = emptyList()
    lateinit var backendSolution: BackendSolution

    fun backendSolution(): BackendSolution = backendSolution
}

/** An SDK's mock settings. */
open class MockProperties

/** The SDK's common settings; the project-info feature is loaded only where this class is present. */
class OLCommonProperties
