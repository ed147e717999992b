package unnamed;

import org.json.JSONObject;

// EventBus event that carries a web page's action type and its JSON payload.
public class PayloadHolder {

    private String title;
    private JSONObject json;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }
}
