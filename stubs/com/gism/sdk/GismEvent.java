// Stand-in for an event of the Alibaba Huichuan (Gism) SDK, as GismEventBuilder builds it.
package com.gism.sdk;

public class GismEvent {
	final String description;

	GismEvent(String description) {
		this.description = description;
	}
}
