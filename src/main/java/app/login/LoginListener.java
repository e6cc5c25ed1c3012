package app.login;

/**
 * The party a login callback reports to (app.merchant.LoginCallback tells it as an
 * HttpLogin.ResultCallback).
 */
public interface LoginListener {
}
