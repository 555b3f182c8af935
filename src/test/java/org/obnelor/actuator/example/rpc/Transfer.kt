/*
 * An empty class registered as an entity from a subpackage of the example package.
 */
package org.obnelor.actuator.example.rpc

class Transfer
