/*
 * Base for the data nodes; toString returns the editable name.
 */
package com.zendetor.data;

public class ParticleNode {
	public String name = "PST-Node";

	public String toString() {
		return this.name;
	}
}
