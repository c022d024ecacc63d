package city;

import com.greendao.CityInfoEntityDao;
import com.wangjing.dbhelper.model.CityInfoEntity;

import java.util.List;

import database.ReadHistoryDb;

/**
 * The weather cities the user saved, kept in the app's database.
 */
public final class CityInfoStore {

    private CityInfoStore() {
    }

    public static List<CityInfoEntity> getCityList() {
        return ReadHistoryDb.getInstance().getCityQueryBuilder().list();
    }

    /**
     * Saves the city unless a city with the same id is saved already.
     */
    public static void addCity(CityInfoEntity city) {
        long saved = ReadHistoryDb.getInstance().getCityQueryBuilder()
                .where(CityInfoEntityDao.Properties.City_id.eq(city.getCity_id()))
                .count();
        if (saved == 0) {
            ReadHistoryDb.getInstance().insert(city);
        }
    }
}
