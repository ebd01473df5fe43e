// Stand-in for EaseUI (com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider): custom message rows; the
// plain chat list of the stand-in has none.
package com.hyphenate.easeui.widget.chatrow;

public interface EaseCustomChatRowProvider {
}
