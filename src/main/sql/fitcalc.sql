-- Schema and seed data of the bundled database (built into the fitcalc.db asset).
-- Tables and columns as database/T.java and the DAOs name them; translation rows carry a
-- Language_id of LanguageValue (1 en, 2 ru, 3 uk). Nutrition values are per 100 g, energy in kcal.

CREATE TABLE Language (_id INTEGER PRIMARY KEY, Name TEXT NOT NULL);
CREATE TABLE Category (_id INTEGER PRIMARY KEY);
CREATE TABLE CategoryTranslation (Category_id INTEGER NOT NULL, Language_id INTEGER NOT NULL, Name TEXT NOT NULL);
CREATE TABLE SubCategory (_id INTEGER PRIMARY KEY, Category_id INTEGER NOT NULL);
CREATE TABLE SubCategoryTranslation (SubCategory_id INTEGER NOT NULL, Language_id INTEGER NOT NULL, Name TEXT NOT NULL);
CREATE TABLE Food (_id INTEGER PRIMARY KEY, Calories REAL NOT NULL, Fats REAL NOT NULL, Proteins REAL NOT NULL,
    Carbohydrates REAL NOT NULL, Category_id INTEGER, SubCategory_id INTEGER, UserAdded INTEGER NOT NULL DEFAULT 0);
CREATE TABLE FoodTranslation (Food_id INTEGER NOT NULL, Language_id INTEGER NOT NULL, Name TEXT NOT NULL, Ingredients TEXT);
CREATE TABLE Diary (_id INTEGER PRIMARY KEY, Food_id INTEGER NOT NULL, Grams REAL, Calories REAL, Carbohydrates REAL,
    Fats REAL, Proteins REAL, Date TEXT NOT NULL DEFAULT (date('now', 'localtime')));
CREATE TABLE UserStatus (_id INTEGER PRIMARY KEY, Status TEXT NOT NULL);
CREATE TABLE WeightTrack (Date TEXT NOT NULL, Weight REAL NOT NULL);
CREATE TABLE Tip (_id INTEGER PRIMARY KEY);
CREATE TABLE TipTranslation (Tip_id INTEGER NOT NULL, Language_id INTEGER NOT NULL, Tip TEXT NOT NULL);
CREATE TABLE TipStatusJunction (Status_id INTEGER NOT NULL, Tip_id INTEGER NOT NULL);

INSERT INTO Language VALUES (1, 'en'), (2, 'ru'), (3, 'uk');

INSERT INTO Category VALUES (1), (2), (3), (4), (5);
INSERT INTO CategoryTranslation VALUES
    (1, 1, 'Fruits'), (1, 2, 'Фрукты'), (1, 3, 'Фрукти'),
    (2, 1, 'Vegetables'), (2, 2, 'Овощи'), (2, 3, 'Овочі'),
    (3, 1, 'Dairy'), (3, 2, 'Молочные продукты'), (3, 3, 'Молочні продукти'),
    (4, 1, 'Meat'), (4, 2, 'Мясо'), (4, 3, 'М''ясо'),
    (5, 1, 'Grains'), (5, 2, 'Крупы'), (5, 3, 'Крупи');

INSERT INTO SubCategory VALUES (1, 3), (2, 3), (3, 4), (4, 4);
INSERT INTO SubCategoryTranslation VALUES
    (1, 1, 'Milk products'), (1, 2, 'Молочные изделия'), (1, 3, 'Молочні вироби'),
    (2, 1, 'Cheese'), (2, 2, 'Сыр'), (2, 3, 'Сир'),
    (3, 1, 'Poultry'), (3, 2, 'Птица'), (3, 3, 'Птиця'),
    (4, 1, 'Beef and pork'), (4, 2, 'Говядина и свинина'), (4, 3, 'Яловичина і свинина');

-- _id, Calories, Fats, Proteins, Carbohydrates, Category_id, SubCategory_id, UserAdded
INSERT INTO Food VALUES
    (1, 52, 0.2, 0.3, 13.8, 1, NULL, 0),
    (2, 89, 0.3, 1.1, 22.8, 1, NULL, 0),
    (3, 47, 0.1, 0.9, 11.8, 1, NULL, 0),
    (4, 32, 0.3, 0.7, 7.7, 1, NULL, 0),
    (5, 50, 0.1, 0.5, 13.1, 1, NULL, 0),
    (6, 77, 0.1, 2.0, 17.5, 2, NULL, 0),
    (7, 18, 0.2, 0.9, 3.9, 2, NULL, 0),
    (8, 15, 0.1, 0.7, 3.6, 2, NULL, 0),
    (9, 41, 0.2, 0.9, 9.6, 2, NULL, 0),
    (10, 34, 0.4, 2.8, 6.6, 2, NULL, 0),
    (11, 61, 3.3, 3.2, 4.8, 3, 1, 0),
    (12, 61, 3.3, 3.5, 4.7, 3, 1, 0),
    (13, 717, 81.1, 0.9, 0.1, 3, 1, 0),
    (14, 98, 4.3, 11.1, 3.4, 3, 2, 0),
    (15, 403, 33.1, 24.9, 1.3, 3, 2, 0),
    (16, 165, 3.6, 31.0, 0, 4, 3, 0),
    (17, 135, 1.5, 29.9, 0, 4, 3, 0),
    (18, 250, 15.4, 26.1, 0, 4, 4, 0),
    (19, 242, 13.9, 27.3, 0, 4, 4, 0),
    (20, 130, 0.3, 2.7, 28.2, 5, NULL, 0),
    (21, 92, 0.6, 3.4, 19.9, 5, NULL, 0),
    (22, 379, 6.5, 13.2, 67.7, 5, NULL, 0),
    (23, 265, 3.2, 9.0, 49.0, 5, NULL, 0),
    (24, 158, 0.9, 5.8, 30.9, 5, NULL, 0);
INSERT INTO FoodTranslation VALUES
    (1, 1, 'Apple', NULL), (2, 1, 'Banana', NULL), (3, 1, 'Orange', NULL),
    (4, 1, 'Strawberry', NULL), (5, 1, 'Pineapple', NULL), (6, 1, 'Potato', NULL),
    (7, 1, 'Tomato', NULL), (8, 1, 'Cucumber', NULL), (9, 1, 'Carrot', NULL),
    (10, 1, 'Broccoli', NULL), (11, 1, 'Milk 3.2%', NULL), (12, 1, 'Plain yogurt', 'Milk, yogurt cultures'),
    (13, 1, 'Butter', NULL), (14, 1, 'Cottage cheese', NULL), (15, 1, 'Cheddar cheese', NULL),
    (16, 1, 'Chicken breast', NULL), (17, 1, 'Turkey breast', NULL), (18, 1, 'Beef', NULL),
    (19, 1, 'Pork', NULL), (20, 1, 'Rice, boiled', NULL), (21, 1, 'Buckwheat, boiled', NULL),
    (22, 1, 'Rolled oats', NULL), (23, 1, 'White bread', 'Wheat flour, water, yeast, salt'),
    (24, 1, 'Pasta, boiled', NULL);

INSERT INTO UserStatus VALUES
    (1, 'VERY_UNDERWEIGHT'), (2, 'UNDERWEIGHT'), (3, 'NORMAL'), (4, 'OVERWEIGHT'), (5, 'OBESE'),
    (6, 'SEVERAL_OBESE'), (7, 'VERY_SEVERAL_OBESE'), (8, 'LOW_LIFE_ACTIVITY'), (9, 'MALE');

INSERT INTO Tip VALUES (1), (2), (3), (4), (5), (6);
INSERT INTO TipTranslation VALUES
    (1, 1, 'Add one or two snacks rich in protein and healthy fats to your day.'),
    (2, 1, 'Keep your weight: eat regular meals and stay active.'),
    (3, 1, 'Eat a little less than your daily calories and prefer vegetables and lean protein.'),
    (4, 1, 'Talk to your doctor before starting a diet or hard training.'),
    (5, 1, 'Walk at least 30 minutes a day.'),
    (6, 1, 'When you train, eat 1.5 to 2 g of protein per kg of body weight.');
INSERT INTO TipStatusJunction VALUES
    (1, 1), (2, 1), (3, 2), (4, 3), (5, 3), (6, 3), (7, 3), (5, 4), (6, 4), (7, 4), (8, 5), (9, 6);
