/*
 * Event class without fields; an instance carries no data at all.
 */
package app.events

class PlaceholderOne
