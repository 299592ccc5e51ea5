package app.model;

/**
 * The account's default order settings.
 */
public class OrderTemplate {
}
