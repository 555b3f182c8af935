// Stand-in for the obnelor SDK, which can't be had here: only the members this library calls.
package org.obnelor.core.dto

/** The backend solutions an SDK can run on. */
enum class BackendSolution { DB, RPC }

/** One SDK of the project: its key, its backend solution and how many entities it holds. */
class SdkDetails(val orchestratedKey: String, val backendSolution: BackendSolution, numberOfEntities: Int) {
    val entitiesCount: Int = numberOfEntities
}
