/*
 * Event class declaring no fields, so it carries no data.
 */
package app.events

class PlaceholderTwo
