package app.config;

/**
 * With no import, DatePickerDialog resolves in app.config, not to app.io.DatePickerDialog.
 */
public final class AppConfig extends DatePickerDialog {}
