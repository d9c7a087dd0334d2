package com.valtazo.reward.util;

/**
 * Posted by the home page's five-star review when the user has not yet commented; MainActivity
 * then asks the server for the comment reward.
 */
public class AddCommentEvent {
}
