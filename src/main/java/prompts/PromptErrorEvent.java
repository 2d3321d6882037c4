package prompts;

/** Posted when no rating prompt can be shown (the prompt job was cancelled), so waiters stop. */
public final class PromptErrorEvent {
}
