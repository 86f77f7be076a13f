package mailbox

/** Posted on the EventBus once new mails are saved. */
class ProcessingFinishedEvent
