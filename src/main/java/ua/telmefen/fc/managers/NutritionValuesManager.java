/*
 * Computes the protein, fat and carbohydrate shares of diary intake over a chosen period, either
 * by gram weight or by energy. The public method picks a percentage routine for the strategy and
 * wraps it in a Function. A shared helper runs that Function against a DiaryDao opened on the app
 * database. Inside it, findDto loads the totals for the period, and the routine writes percentages
 * onto that same DTO. Null passes through every step: a missing DTO, a DTO whose energy is zero or
 * a database that fails to open all give null.
 */
package ua.telmefen.fc.managers;

import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Nullable;

import java.io.IOException;

import ua.telmefen.fc.api.base.EnergyUnit;
import ua.telmefen.fc.api.util.MeasurementConversionUtil;
import ua.telmefen.fc.base.Logger;
import ua.telmefen.fc.base.Model;
import ua.telmefen.fc.base.constants.NutritionPercentageStrategy;
import ua.telmefen.fc.base.constants.NutritionTime;
import ua.telmefen.fc.database.FitCalcDbManager;
import ua.telmefen.fc.database.dao.DiaryDao;
import ua.telmefen.fc.database.dto.FoodNutritionDto;
import ua.telmefen.fc.util.Function;

public class NutritionValuesManager extends EntityManager {

    /**
     * Used only to read the current energy unit when converting macro energies to kilojoules.
     */
    private MeasurementsManager mMeasurementsManager = new MeasurementsManager();

    // strategy 0 - by weight, 1 - by calories
    @Nullable
    public FoodNutritionDto findNutritionPercent(final int nutritionPercentageStrategy, final int nutritionTime) {
        FoodNutritionDto dto = null;
        // Only WEIGHT and CALORIES are accepted; any other strategy throws instead of returning null. Null
        // means there is no data or the database could not be opened.
        switch (nutritionPercentageStrategy) {
            case NutritionPercentageStrategy.WEIGHT: {
                // The anonymous Function captures nutritionTime, so the period lookup runs inside
                // the helper's try block, using the DAO that the helper opens.
                dto = findNutritionPercent(new Function<DiaryDao, FoodNutritionDto>() {
                    @Override
                    public FoodNutritionDto apply(DiaryDao diaryDao) {
                        return putWeightPercentage(findDto(diaryDao, nutritionTime));
                    }
                });
                break;
            }
            case NutritionPercentageStrategy.CALORIES: {
                dto = findNutritionPercent(new Function<DiaryDao, FoodNutritionDto>() {
                    @Override
                    public FoodNutritionDto apply(DiaryDao diaryDao) {
                        return putCaloriesPercentage(findDto(diaryDao, nutritionTime));
                    }
                });
                break;
            }
            default:
                throw new IllegalArgumentException("Invalid nutrition percentage strategy");
        }
        return dto;
    }

    // time 0 - today, 1 - last 3 days, 2 - last 7 days, 3 - last 30 days, 4 - all time
    @Nullable
    private FoodNutritionDto findDto(DiaryDao diaryDao, int nutritionTime) {
        FoodNutritionDto dto;
        switch (nutritionTime) {
            case NutritionTime.TODAY: {
                dto = diaryDao.findTodayNutritionValues();
                break;
            }
            case NutritionTime.LAST_3_DAYS: {
                dto = diaryDao.findLastDaysNutritionValues(3);
                break;
            }
            case NutritionTime.LAST_7_DAYS: {
                dto = diaryDao.findLastDaysNutritionValues(7);
                break;
            }
            case NutritionTime.LAST_30_DAYS: {
                dto = diaryDao.findLastDaysNutritionValues(30);
                break;
            }
            case NutritionTime.ALL_TIME: {
                dto = diaryDao.findAllTimeNutritionValues();
                break;
            }
            default:
                throw new IllegalArgumentException("Invalid nutrition time specified!");
        }
        return dto;
    }

    @Nullable
    private FoodNutritionDto findNutritionPercent(Function<DiaryDao, FoodNutritionDto> function) {
        FoodNutritionDto nutritionDto;
        try {
            SQLiteDatabase database = FitCalcDbManager.getInstance().getDatabase();
            DiaryDao diaryDao = new DiaryDao(database);

            nutritionDto = function.apply(diaryDao);
        } catch (IOException e) {
            Logger.getInstance().error(Model.getInstance().getApplication(), "Error opening database", e);
            nutritionDto = null;
        }
        return nutritionDto;
    }

    @Nullable
    private FoodNutritionDto putWeightPercentage(FoodNutritionDto nutritionDto) {
        if (nutritionDto == null || nutritionDto.isEnergyZeroValued()) {
            nutritionDto = null;
        } else {
            double totalWeight = nutritionDto.getProteinsWeight() + nutritionDto.getFatsWeight() + nutritionDto.getCarbsWeight();
            // The zero-total guard keeps the division from producing NaN when all three weights
            // are zero although energy is not.
            nutritionDto.setProteinsPercentage(totalWeight != 0 ?
                    (nutritionDto.getProteinsWeight() * 100 / totalWeight) : 0.0d);
            nutritionDto.setFatsPercentage(totalWeight != 0 ?
                    (nutritionDto.getFatsWeight() * 100 / totalWeight) : 0.0d);
            nutritionDto.setCarbsPercentage(totalWeight != 0 ?
                    (nutritionDto.getCarbsWeight() * 100 / totalWeight) : 0.0d);
        }
        return nutritionDto;
    }

    @Nullable
    private FoodNutritionDto putCaloriesPercentage(FoodNutritionDto nutritionDto) {
        if (nutritionDto == null || nutritionDto.isEnergyZeroValued()) {
            nutritionDto = null;
        } else {
            nutritionDto.setProteinsEnergy(nutritionDto.getProteinsWeight() * 4.0);
            nutritionDto.setFatsEnergy(nutritionDto.getFatsWeight() * 9.0);
            nutritionDto.setCarbsEnergy(nutritionDto.getCarbsWeight() * 4.0);
            // The conversion runs before the division, so when the current unit is kilojoules the
            // macro energies are in kilojoules when they are divided by getCalories().
            if (mMeasurementsManager.getCurrentEnergyUnit().equals(EnergyUnit.KILOJOULES)) {
                nutritionDto.setProteinsEnergy((double) MeasurementConversionUtil.kcalToKj(nutritionDto.getProteinsEnergy()));
                nutritionDto.setFatsEnergy((double) MeasurementConversionUtil.kcalToKj(nutritionDto.getFatsEnergy()));
                nutritionDto.setCarbsEnergy((double) MeasurementConversionUtil.kcalToKj(nutritionDto.getCarbsEnergy()));
            }
            // Example: 20 g protein gives 80 kcal; with getCalories() of 500 the protein share is
            // 80 / 500 * 100 = 16.
            nutritionDto.setProteinsPercentage(nutritionDto.getCalories() != 0 ?
                    (nutritionDto.getProteinsEnergy()/nutritionDto.getCalories()) * 100 : 0.0d);
            nutritionDto.setFatsPercentage(nutritionDto.getCalories() != 0 ?
                    (nutritionDto.getFatsEnergy()/nutritionDto.getCalories()) * 100 : 0.0d);
            nutritionDto.setCarbsPercentage(nutritionDto.getCalories() != 0 ?
                    (nutritionDto.getCarbsEnergy()/nutritionDto.getCalories()) * 100 : 0.0d);
        }
        return nutritionDto;
    }
}
