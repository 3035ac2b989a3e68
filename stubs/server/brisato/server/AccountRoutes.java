package brisato.server;

/** Account routes of the server stand-in: login, captcha, registration, codes, passwords, real name, mobile, security. */
class AccountRoutes {

	static void register() {
	}
}
