package brisato.server;

/** Experience money and invitation routes of the server stand-in. */
class ExperienceRoutes {

	static void register() {
	}
}
