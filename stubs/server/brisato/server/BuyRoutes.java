package brisato.server;

/** Buying routes of the server stand-in: balance, purchases with the pay password, appointments. */
class BuyRoutes {

	static void register() {
	}
}
