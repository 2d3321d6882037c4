/*
 * A domain item of type StoryType.PERFECT_BOTTLE that carries one string value.
 */
package app.wine

class PerfectBottleQuestion(val value: String):DomainItem(StoryType.PERFECT_BOTTLE)
