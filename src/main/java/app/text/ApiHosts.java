package app.text;

/**
 * Declares nothing itself; all members come from BaseApiClient in this package.
 */
public final class ApiHosts extends BaseApiClient {}
