// Part of the stand-in for the app's own server (see AppServer): the paths for weather and places, and the state
// they keep. Tests reach this state through server.area(PlaceRoutes.class). (The reward red packet's page asks the server
// nothing: its envelope comes with the intent.)
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PlaceRoutes {

    /** The weather cities the site knows: city_id, city_name, area_code. */
    public final List<JSONObject> cities = new ArrayList<>();

    /** The forecasts it holds, by city name: one entry a day (date, week, weather, temp_min, temp_max). */
    public final Map<String, List<JSONObject>> forecasts = new HashMap<>();

    /** The ads of the weather page: id, name, img, to_type, to_id, url, is_ad (1 shows the ad mark and its close). */
    public final List<JSONObject> weatherAds = new ArrayList<>();

    static void install(AppServer server) {
        final PlaceRoutes area = new PlaceRoutes();
        server.areas.put(PlaceRoutes.class, area);

        // The cities whose name holds the keyword, in the order the site keeps them.
        server.route("weather/search-city", request -> {
            String keyword = request.get("keyword") == null ? "" : request.get("keyword").trim();
            if (keyword.isEmpty()) {
                throw new AppServer.ApiError(1, "请输入城市名");
            }
            JSONArray list = new JSONArray();
            for (JSONObject city : area.cities) {
                if (city.getString("city_name").contains(keyword)) {
                    list.add(city);
                }
            }
            JSONObject data = new JSONObject();
            data.put("list", list);
            return data;
        });

        // The forecast the site holds for the city.
        server.route("weather/15-day", request -> {
            List<JSONObject> days = area.forecasts.get(request.get("city_name"));
            if (days == null) {
                throw new AppServer.ApiError(1, "暂无该城市的天气");
            }
            return days;
        });

        // The weather page of a city the site knows: its ads.
        server.route("weather/detail", request -> {
            if (area.cities.stream().noneMatch(city -> city.getString("city_name").equals(request.get("city_name")))) {
                throw new AppServer.ApiError(1, "暂无该城市的天气");
            }
            JSONObject data = new JSONObject();
            data.put("ad", area.weatherAds);
            return data;
        });

        // The map's place search (v2/search, ChatRoutes) also answers a search inside a city: postStr
        // {keyWord, queryType 1, specify (the city), start, count} finds the places whose address lies
        // in that city and whose name or address holds the keyword. Other queries go on to ChatRoutes.
        final AppServer.Route nearby = server.routeOf("v2/search");
        server.route("v2/search", request -> {
            JSONObject query = JSONObject.parseObject(request.get("postStr"));
            if (query.getIntValue("queryType") != 1 || query.getString("specify") == null) {
                return nearby.handle(request);
            }
            String keyword = query.getString("keyWord") == null ? "" : query.getString("keyWord");
            String city = query.getString("specify");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject place : server.area(ChatRoutes.class).places) {
                String name = place.getString("name");
                String address = place.getString("address");
                if (address.contains(city) && (name.contains(keyword) || address.contains(keyword))) {
                    JSONObject poi = new JSONObject();
                    poi.put("name", name);
                    poi.put("address", address);
                    poi.put("lonlat", place.getDoubleValue("lon") + "," + place.getDoubleValue("lat"));
                    found.add(poi);
                }
            }
            int start = Math.min(found.size(), query.getIntValue("start"));
            int end = Math.min(found.size(), start + query.getIntValue("count"));
            JSONObject answer = new JSONObject();
            answer.put("count", found.size());
            answer.put("pois", new JSONArray(new ArrayList<>(found.subList(start, end))));
            return new AppServer.Raw(answer.toJSONString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
    }
}
