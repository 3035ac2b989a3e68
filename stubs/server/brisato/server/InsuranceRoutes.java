package brisato.server;

/** Insurance routes of the server stand-in: orders, payment by bank card, policies and surrender. */
class InsuranceRoutes {

	static void register() {
	}
}
