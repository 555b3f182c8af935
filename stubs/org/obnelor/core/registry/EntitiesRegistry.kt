// Stand-in for the obnelor SDK, which can't be had here: only the members this library calls.
package org.obnelor.core.registry

/** An entity class that the application registers. */
class EntityDefinition(entityClass: Class<*>) {
    val qualifiedName: String = entityClass.name
}

/** Holds the entity classes that the application registers. */
class EntitiesRegistry(entityClasses: List<Class<*>>) {
    private val entities = entityClasses.map { EntityDefinition(it) }

    fun getEntities(): List<EntityDefinition> = entities
}
