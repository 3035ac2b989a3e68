package brisato.server;

/** Money routes of the server stand-in: recharge, withdrawal, bank cards, balance history. */
class MoneyRoutes {

	static void register() {
	}
}
