/*
 * Base response with an int status and a String message. Both fields are package-private, so the
 * binders in this package set them directly. createResponseDescriptor maps the "status" and
 * "message" elements to those binders under the root name "response".
 */
package cn.telvebex.sdk.response;

import cn.telvebex.sdk.model.XmlEntity;
import cn.telvebex.sdk.model.ModelDescriptor;

public class Response extends XmlEntity {

    int status;
    String message;

    public static ModelDescriptor createResponseDescriptor() {
        ModelDescriptor descriptor = new ResponseDescriptor(Response.class, "response");
        descriptor.getFieldBinders()
                .put("status", new StatusBinder());
        descriptor.getFieldBinders().put("message", new MessageBinder());
        return descriptor;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
