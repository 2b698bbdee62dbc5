// Stand-in for the httpjob module the code calls: one POST request whose end raises "JobDone" on the target module.
package it.meldanex.mistert;

import anywheresoftware.b4a.BA;

public class httpjob {
    public String _jobname = "";
    public boolean _success = false;
    public String _errormessage = "";
    public Object _target = null;
    public BA ba;
    public _httprequest _req = null;
    public String _response = "";

    /** The request that _poststring builds; content type and timeout may be set until the current event ends. */
    public static class _httprequest {
        public String url = "";
        public byte[] body = new byte[0];
        public String contentType = "application/octet-stream";
        public int timeout = 30000;

        public void SetContentType(String contentType) {
            this.contentType = contentType;
        }

        public void setTimeout(int timeout) {
            this.timeout = timeout;
        }
    }

    public String _initialize(BA _ba, String _name, Object _targetmodule) {
        ba = _ba;
        _jobname = _name;
        _target = _targetmodule;
        return "";
    }

    /** Builds the request and sends it once the current event is over, so the caller can still configure it. */
    public String _poststring(String _link, String _text) {
        _req = new _httprequest();
        _req.url = _link;
        _req.body = _text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        final httpjob job = this;
        BA.handler.post(() -> httputils2service._submitjob(job));
        return "";
    }

    public _httprequest _getrequest() {
        return _req;
    }

    public String _getstring() {
        return _response;
    }

    public String _release() {
        _response = "";
        return "";
    }
}
