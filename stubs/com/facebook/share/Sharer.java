/* Stand-in for the Facebook SDK share dialog (sign-in/social service), written for this project: what a
 * share gives back. */
package com.facebook.share;

/**
 * Something that shares content.
 */
public interface Sharer {

    /**
     * A successful share: the id of the post it made.
     */
    final class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        public String getPostId() {
            return postId;
        }
    }
}
