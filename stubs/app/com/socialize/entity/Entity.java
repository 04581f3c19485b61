// Stand-in for the social service's Entity (an outside service that is not served here): the
// key and the name of the thing that the social bar is about.
package com.socialize.entity;

public class Entity {

	private String name;

	public static Entity newInstance(String key, String name) {
		Entity entity = new Entity();
		entity.name = name;
		return entity;
	}

	public String getName() {
		return name;
	}
}
