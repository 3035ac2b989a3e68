package brisato.server;

/** Holding routes of the server stand-in: assets, holdings, records, income, prizes and plans, computed from the investments. */
class HoldingRoutes {

	static void register() {
	}
}
